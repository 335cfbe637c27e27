/*
 * Builds the stack in onLayout from the adapter's first cards, sized to the padded area and added
 * bottom-up, and gives only the top card a FlingCardListener. That listener calls back here for
 * moves, taps and exits. Exits go to the FlingListener, which must remove the first item so the
 * adapter's change notice rebuilds the stack. A rebuild happens only when the size or data
 * changed.
 */
package com.ixrator.date.ui.weight.tantan;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 探探式卡片堆: 显示适配器的前 maxVisible 张卡片, 第一张在最上面; 顶部卡片可左右滑出,
 * 滑出后由 FlingListener 移除数据, 剩余不多时通知加载下一页
 */
public class ZimSwipeFlingAdapterViewZim extends AdapterView<Adapter> {

    private Adapter adapter;
    private int maxVisible = 4;
    private int minStackInAdapter = 6;
    private FlingListener flingListener;
    private ItemClickListener itemClickListener;
    private FlingCardListener topCardListener;
    /**
     * True while onLayout adds cards, so those additions do not queue yet another layout pass.
     */
    private boolean inLayout;
    /**
     * Set by the adapter observer and setAdapter; onLayout rebuilds the cards only when this flag
     * or the size changed.
     */
    private boolean dataChanged;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public ZimSwipeFlingAdapterViewZim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next rebuild, not immediately.
     */
    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public void setMinStackInAdapter(int minStackInAdapter) {
        this.minStackInAdapter = minStackInAdapter;
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCardListener == null ? null : topCardListener.card;
    }

    /**
     * Ignored: the top card is always position 0.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 只在数据或大小变化时重排, 拖动和飞出中的卡片不受其他布局打断
        if (adapter == null || !(changed || dataChanged)) {
            return;
        }
        dataChanged = false;
        inLayout = true;
        // Every card is recreated, so the top card's listener and any drag state are replaced.
        removeAllViewsInLayout();
        topCardListener = null;
        int count = adapter.getCount();
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // 从最下面一张往上加, 第 0 张最后加入, 在最上层
        for (int i = Math.min(count, maxVisible) - 1; i >= 0; i--) {
            // The adapter is passed no convert view to reuse.
            View card = adapter.getView(i, null, this);
            LayoutParams lp = card.getLayoutParams();
            addViewInLayout(card, -1, lp == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : lp, true);
            card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            if (i == 0) {
                topCardListener = new FlingCardListener(this, card, adapter.getItem(0));
                card.setOnTouchListener(topCardListener);
            }
        }
        inLayout = false;
        // Checked on every rebuild. With the default of 6, it fires again after each exit once 6
        // or fewer items remain, including at 0.
        if (flingListener != null && count <= minStackInAdapter) {
            flingListener.onAdapterAboutToEmpty(count);
        }
    }

    void onCardExited(Object dataObject, boolean left) {
        if (flingListener != null) {
            // Data is removed before the exit callbacks run, and the card stays in place until the
            // next layout pass rebuilds the stack.
            flingListener.removeFirstObjectInAdapter();
            if (left) {
                flingListener.onLeftCardExit(dataObject);
            } else {
                flingListener.onRightCardExit(dataObject);
            }
        }
    }

    void onCardMoved(float progress) {
        if (flingListener != null) {
            flingListener.onScroll(progress);
        }
    }

    void onCardClicked(Object dataObject) {
        if (itemClickListener != null) {
            // The position is always 0, the top card.
            itemClickListener.onItemClicked(0, dataObject);
        }
    }

    public interface FlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float progress);
    }

    public interface ItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
