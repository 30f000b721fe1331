/*
 * Draws the current section's comments as bubbles that scroll right to left across the view. The
 * first onDraw with a section creates a ValueAnimator that sweeps from 0 to the view width every 5
 * seconds. Each animator update turns the change in the animated value into a pixel offset and
 * invalidates the view. onDraw gets the messages to show from TcManager, and drawMessage advances
 * each message's curX by that offset and places it vertically using the section's coordinates.
 * drawMessage also flags each message showFull or showEnd, which TcManager uses to decide what
 * comes next. Hiding or detaching the view stops the animator, and hiding the comments rewinds
 * playback.
 */
package com.sina.app.comicreader.tucao;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.List;

public class TucaoView extends View implements
		ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
	private static final String TAG = "TucaoView";
	/**
	 * A TEXT_SIZE of 0 means the shared pixel sizes have not been computed yet; the first
	 * instance's init fills them all from dip values.
	 */
	private static int TEXT_SIZE = 0;
	private static int DRAWABLE_SIZE;
	private static int DRAWABLE_STROKE;
	private static int BG_ROUND_CONER;
	private static int BG_MARGIN;
	private static int BG_PADDING;
	private static int TUCAO_MARGIN;
	private static final int COLOR_BG = 0x99000000;
	private static final int COLOR_TEXT = 0xffffffff;

	private Paint mPaint;
	private ValueAnimator mValueAnimator;
	private Tucao mTucao;
	private Section mSection;
	private RectF mRectF = new RectF();
	private float mOffset = 0;
	private TcManager mTcManager;
	private float prePosition = -1;
	private boolean hasDraw = false;
	private Rect mClipBound = new Rect();

	public TucaoView(Context context) {
		super(context);
		init(context);
	}

	private void createAnimator() {
		// One cycle covers the view width, so a message crosses the view in about 5 seconds. The
		// width is read when onDraw creates the animator.
		mValueAnimator = ValueAnimator.ofFloat(0, getWidth()).setDuration(5000);
		mValueAnimator.setRepeatCount(100000000);
		mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
		mValueAnimator.setInterpolator(new LinearInterpolator());
		mValueAnimator.addUpdateListener(this);
		mValueAnimator.addListener(this);
		mOffset = 0;
		prePosition = -1;
		mValueAnimator.start();
	}

	private void drawMessage(TcMessage msg, Canvas canvas) {
		// curX is the distance travelled from the right edge; reset sets it to -1.
		msg.curX += mOffset;
		float curX = getWidth() - msg.curX;

		// msg.y is measured from the section's vertical center in original pixels. Example:
		// originalHeight 1000, y -300 and view height 500 give 500/1000*(-300+500) = 100, which is
		// then clamped inside the padding.
		float curY = (float) getHeight() / mSection.originalHeight * (msg.y + (mSection.originalHeight / 2));
		if (curY < getPaddingTop()) {
			curY = getPaddingTop();
		}
		if (curY + DRAWABLE_SIZE > getHeight() - getPaddingBottom()) {
			curY = getHeight() - getPaddingBottom() - DRAWABLE_SIZE;
		}

		// Centers the text line inside the avatar square: the baseline is curY, plus half the
		// spare height, minus the ascent.
		float textY = (DRAWABLE_SIZE - (mPaint.descent() - mPaint.ascent())) / 2 + curY - mPaint.ascent();
		mPaint.setColor(COLOR_BG);
		mPaint.setStyle(Paint.Style.FILL);
		// The background starts at the avatar's center, so the circle covers its left end, and it
		// spans the text plus padding on both sides.
		mRectF.set(
				curX + DRAWABLE_SIZE / 2,
				BG_MARGIN + curY,
				curX + DRAWABLE_SIZE + BG_PADDING + mPaint.measureText(msg.msg) + BG_PADDING,
				curY + DRAWABLE_SIZE - BG_MARGIN);
		canvas.drawRoundRect(mRectF, BG_ROUND_CONER, BG_ROUND_CONER, mPaint);
		// showFull is set once the bubble's right end, plus a TUCAO_MARGIN gap, is inside the
		// view, which lets TcManager bring in the next message. showEnd is set once the bubble has
		// moved past the left edge.
		if (mRectF.right + TUCAO_MARGIN < getWidth()) {
			msg.showFull = true;
		}
		if (mRectF.right < 0) {
			msg.showEnd = true;
		}
		Drawable drawable = mTucao.getImageLoader().getDrawable(getContext(), msg, DRAWABLE_SIZE);
		drawable.setBounds((int) curX, (int) curY, (int) curX + DRAWABLE_SIZE,
				(int) curY + DRAWABLE_SIZE);
		drawable.draw(canvas);

		mPaint.setColor(COLOR_TEXT);
		canvas.drawText(msg.msg, curX + DRAWABLE_SIZE + BG_PADDING, textY, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(curX + DRAWABLE_SIZE / 2, curY + DRAWABLE_SIZE / 2, DRAWABLE_SIZE / 2,
				mPaint);
	}

	private void init(Context context) {
		mTucao = Tucao.get(context);
		mTcManager = new TcManager(context, mTucao);
		if (TEXT_SIZE == 0) {
			TEXT_SIZE = ReaderUtils.dip2px(context, 14);
			DRAWABLE_SIZE = ReaderUtils.dip2px(context, 40);
			DRAWABLE_STROKE = ReaderUtils.dip2px(context, 2);
			BG_ROUND_CONER = ReaderUtils.dip2px(context, 4);
			BG_MARGIN = ReaderUtils.dip2px(context, 6);
			BG_PADDING = ReaderUtils.dip2px(context, 6);
			TUCAO_MARGIN = ReaderUtils.dip2px(context, 24);
		}
		super.setVisibility(View.INVISIBLE);
		setWillNotCacheDrawing(true);
		setDrawingCacheEnabled(false);
		setWillNotDraw(false);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(DRAWABLE_STROKE);
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	private void release() {
		mSection = null;
		mTcManager.setSection(null);
		if (mValueAnimator != null) {
			mValueAnimator.removeAllUpdateListeners();
			mValueAnimator.removeAllListeners();
			mValueAnimator.cancel();
			mValueAnimator = null;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Resets offset tracking and starts another run.
		prePosition = mOffset = 0;
		mValueAnimator.start();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float currentPosition = (Float) animation.getAnimatedValue();
		// The animated value restarts from 0 on each repeat, so a drop means it wrapped. Example:
		// width 1000, previous 980 and current 15 give 1000-980+15 = 35 pixels. The first update
		// after a start gives an offset of 0.
		if (prePosition >= 0) {
			if (currentPosition < prePosition) {
				mOffset = getWidth() - prePosition + currentPosition;
			} else {
				mOffset = currentPosition - prePosition;
			}
		} else {
			mOffset = 0;
		}
		prePosition = currentPosition;
		if (mTucao.isShow()) {
			invalidate();
		} else {
			// While hidden, one more invalidate after a drawn frame lets onDraw return early and
			// clear the bubbles. resetPosition keeps playback rewound while hidden.
			if (hasDraw) { //防止重复绘制导致的刷新
				invalidate();
			}
			if (mTcManager != null) {
				mTcManager.resetPosition();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSection != null) {
			// The animator is created lazily, only once a section is set and the view is being
			// drawn.
			if (mValueAnimator == null) {
				createAnimator();
			}
			List<TcMessage> list = mTcManager.getShowQueue();
			// getShowQueue runs even when comments are hidden, so finished messages are still
			// recycled and pages still requested.
			if (!mTucao.isShow() || list.isEmpty()) {
				hasDraw = false;
				return;
			}
			hasDraw = true;
			canvas.save(); //限制范围
			canvas.clipRect(mClipBound);
			for (TcMessage msg : list) {
				drawMessage(msg, canvas);
			}
			canvas.restore();
		} else {
			hasDraw = false;
		}
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
	}

	public void setClipBound(int top, int bottom, int right) {
		mClipBound.set(0, top, right, bottom);
	}

	public void setSection(Section section) {
		mSection = section;
		mTcManager.setSection(section);
		// The clip region is empty after a section change, so nothing is drawn until setClipBound
		// supplies one.
		mClipBound.set(0, 0, 0, 0);
	}

	@Override
	public void setVisibility(int visibility) {
		// Repeated calls with the same value do not stop or restart the animator.
		if (visibility == getVisibility()) {
			return;
		}
		super.setVisibility(visibility);
		if (visibility != VISIBLE) {
			stopAnimator();
		} else {
			if (mSection != null) {
				startAnimator();
			}
		}
	}

	public void startAnimator() {
		// Only an existing animator is restarted; onDraw creates the first one.
		if (mValueAnimator != null && !mValueAnimator.isStarted()) {
			mOffset = 0;
			prePosition = -1;
			if (mValueAnimator.getListeners() == null || !mValueAnimator.getListeners().isEmpty()) {
				mValueAnimator.addUpdateListener(this);
				mValueAnimator.addListener(this);
			}
			mValueAnimator.start();
		}
	}

	public void stopAnimator() {
		// Stopping also rewinds TcManager, so comments start again from the first message when the
		// view is shown again.
		if (mValueAnimator != null && mValueAnimator.isStarted()) {
			mValueAnimator.removeAllUpdateListeners();
			mValueAnimator.removeAllListeners();
			mValueAnimator.cancel();
			mTcManager.resetPosition();
		}
	}

}
