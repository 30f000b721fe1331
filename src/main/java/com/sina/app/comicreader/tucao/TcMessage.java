/*
 * One on-screen comment: its position, avatar and text, plus scroll state (curX, showFull,
 * showEnd) that reset clears for replay.
 */
package com.sina.app.comicreader.tucao;

public class TcMessage {
	public String image_id = "";
	public float x;
	public float y;
	public String avatar;
	public String msg;
	public float curX = -1;
	public boolean showFull = false;
	public boolean showEnd = false;
	public boolean addRequestAvatar = false;

	public void reset() {
		curX = -1;
		showFull = false;
		showEnd = false;
	}

}
