/*
 * onCreate prepares everything before either reader has a size: the Section list, the Tucao with
 * its source, and both reader fragments added with commitNow. The chapter reaches the readers only
 * later, from onLayoutInitialize, so the sections list must be complete before the fragments are
 * added. The load-edge callbacks answer both readers with Status.NoMore at once, while the chapter
 * lookups and the custom header and footer return null. The public fields expose the logged
 * events, the section list and the last current section.
 */
package com.sina.app.comicreader.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.sina.app.comicreader.comic.base.BaseHeader;
import com.sina.app.comicreader.comic.base.ComicListener;
import com.sina.app.comicreader.comic.base.Status;
import com.sina.app.comicreader.comic.messages.Chapter;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.comic.pager.ComicPagerReaderFragment;
import com.sina.app.comicreader.comic.scroll.ComicScrollReaderFragment;
import com.sina.app.comicreader.tucao.TcMessage;
import com.sina.app.comicreader.tucao.TcSource;
import com.sina.app.comicreader.tucao.Tucao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example host of the reader library: one chapter of three pages (PNG files drawn into the cache
 * dir) in the scroll reader (top half) and the pager reader (bottom half), with two tucao
 * comments per page drawn over the scroll reader. The readers call back through ComicListener;
 * every callback is noted in {@link #events}.
 */
public class ReaderExampleActivity extends FragmentActivity implements ComicListener<Chapter, Section> {
    /**
     * Append-only log of callback names, some with an argument, for example "onSectionChanged 2"
     * or "onVisibleSectionChanged 3".
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The three Sections built in onCreate; each reader is handed its own copy of this list.
     */
    public final List<Section> sections = new ArrayList<>();
    public ComicScrollReaderFragment<Chapter, Section> scrollReader;
    public ComicPagerReaderFragment<Section> pagerReader;
    /**
     * Set by onSectionChanged; null until a reader reports a section.
     */
    public Section currentSection;
    private Tucao mTucao;
    /**
     * Bound to the main looper, so comment replies run on the UI thread after the current message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Chapter chapter = new Chapter();
        chapter.chapter_id = "example-1";
        // Sections get image ids example-1-0 to example-1-2 and positions 0 to 2; width and height
        // equal their original values, matching the 600x900 bitmap that writePage draws.
        for (int i = 0; i < 3; i++) {
            Section section = new Section();
            section.chapter_id = chapter.chapter_id;
            section.image_id = chapter.chapter_id + "-" + i;
            section.position = i;
            section.width = section.originalWidth = 600;
            section.height = section.originalHeight = 900;
            // url and localUrl both point at the written file; the colour steps by 0x202020 per
            // page, so each page differs.
            section.url = section.localUrl = writePage(i, 0xff3366cc + i * 0x202020);
            sections.add(section);
        }
        // Comments for a page are served a moment later, as a server would.
        mTucao = new Tucao(this, new TcSource() {
            @Override
            public boolean request(final String imageId, final int page, final CallBack callback) {
                // The reply is posted rather than called inline, so onSuccess runs after request
                // has already returned true.
                mHandler.post(() -> callback.onSuccess(imageId, page,
                        Arrays.asList(comment(imageId, "第一条吐槽", -200), comment(imageId, "第二条吐槽", 200))));
                return true;
            }
        });
        mTucao.show(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout top = new FrameLayout(this), bottom = new FrameLayout(this);
        // Generated ids let the fragment transaction name each container.
        top.setId(View.generateViewId());
        bottom.setId(View.generateViewId());
        // Height 0 with weight 1 on both children gives each one half of the root.
        root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        scrollReader = ComicScrollReaderFragment.newInstance(false);
        pagerReader = ComicPagerReaderFragment.newInstance(null);
        // commitNow adds both fragments before onCreate returns instead of queueing the
        // transaction.
        getSupportFragmentManager().beginTransaction()
                .add(top.getId(), scrollReader).add(bottom.getId(), pagerReader).commitNow();
    }

    private String writePage(int index, int color) {
        // The file name is fixed per index, so each run overwrites the same three files.
        File file = new File(getCacheDir(), "example-page-" + index + ".png");
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write aborts onCreate with an unchecked exception, because no page can be
            // shown without its file.
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds a comment tied to one image; the -200 and 200 used above place the two comments 200
     * original pixels either side of the page centre.
     */
    private static TcMessage comment(String imageId, String text, float y) {
        TcMessage message = new TcMessage();
        message.image_id = imageId;
        message.msg = text;
        message.y = y; // from the page centre, in original pixels
        return message;
    }

    /** Each reader calls this once it has a size; the chapter goes to every reader still empty. */
    @Override
    public void onLayoutInitialize() {
        events.add("onLayoutInitialize");
        // The scroll reader needs only a height; isEmpty keeps a repeat callback from adding the
        // chapter a second time.
        if (scrollReader.getView() != null && scrollReader.getView().getHeight() > 0 && scrollReader.isEmpty()) {
            scrollReader.addChapter(new ArrayList<>(sections));
        }
        View pager = pagerReader.getView();
        // The pager reader needs both a width and a height before it takes the chapter.
        if (pager != null && pager.getWidth() > 0 && pager.getHeight() > 0 && pagerReader.isEmpty()) {
            pagerReader.addChapter(new ArrayList<>(sections));
        }
    }

    @Override public void onDataInitialize() { events.add("onDataInitialize"); }

    // One chapter only: both edges have nothing more.
    @Override public void onLoadStart(Section section, boolean isScroll) {
        events.add("onLoadStart");
        // isScroll is ignored: both readers get NoMore, whichever one asked.
        scrollReader.setLoadStartStatus(Status.NoMore, null);
        pagerReader.setLoadStartStatus(Status.NoMore, null);
    }

    @Override public void onLoadEnd(Section section, boolean isScroll) {
        events.add("onLoadEnd");
        scrollReader.setLoadEndStatus(Status.NoMore, null);
        pagerReader.setLoadEndStatus(Status.NoMore, null);
    }

    @Override public void onSectionChanged(Section section, int scrollState) {
        events.add("onSectionChanged " + section.position);
        // Keeps the last reported section readable from outside the activity.
        currentSection = section;
    }

    @Override public void onVisibleSectionChanged(List<Section> list) { events.add("onVisibleSectionChanged " + list.size()); }
    @Override public void onMenuShowChanged(Boolean isShow) { events.add("onMenuShowChanged " + isShow); }
    @Override public void onPayStart(Section section) { events.add("onPayStart"); }
    @Override public void onPayEnd(Section section) { events.add("onPayEnd"); }
    /**
     * No neighbouring chapter exists in either direction.
     */
    @Override public Chapter getPreChapter(String chapterId) { return null; }
    @Override public Chapter getNextChapter(String chapterId) { return null; }
    @Override public BaseHeader getCustomHeader() { return null; }
    @Override public BaseHeader getCustomFooter() { return null; }
    @Override public Tucao getTucao() { return mTucao; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Tucao is released after super.onDestroy has run.
        mTucao.release();
    }
}
