/*
 * Collects ComicItemBeans for a works list. parse appends the given list, then returns null if the
 * collected list is empty and this otherwise.
 */
package com.sina.anime.bean.home;

import com.sina.anime.bean.comic.ComicItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表
 */
public class HomeWorkBean {
	public List<ComicItemBean> comicBeans = new ArrayList<>();

	public HomeWorkBean() {
	}

	public HomeWorkBean parse(List<ComicItemBean> comicItemBeans) {
		this.comicBeans.addAll(comicItemBeans);
		if (this.comicBeans == null || this.comicBeans.isEmpty()) {
			return null;
		} else {
			return this;
		}
	}
}
