/*
 * Sets item offsets for a sectioned grid: a GridLayoutManager fed by a BaseSectionQuickAdapter
 * whose header rows split the data into sections. Non-header cells get left and right insets that
 * add up to the same total, so every column ends up the same width, with edgeMargin at the outer
 * sides. Vertically, cells get a verticalSpacing top, and sectionGap above a section's first row
 * and below its last. The first getItemOffsets call for a new adapter attaches an observer that
 * rebuilds the section ranges on every data change. The dp values are converted to pixels once,
 * lazily.
 */
package com.midavia.ehospital.user.core;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 marks the pixel values as not yet computed; getItemOffsets calls computeSpacing while
     * either is still negative.
     */
    private int horizontalSpacing = -1;//水平距离
    private int verticalSpacing = -1;//垂直距离
    /**
     * Example: edgeMargin 16, horizontalSpacing 8 and 3 spans give (32 + 16) / 3 = 16 px of inset
     * per cell.
     */
    private int averageSpacing;//每个item平均分配的边距总长
    private int edgeMargin;//边距
    private float horizontalSpacingDp;
    private float verticalSpacingDp;
    private float sectionGapDp;
    private float edgeMarginDp;
    private int sectionGap;
    private BaseSectionQuickAdapter adapter;
    /**
     * Any change, however small, rebuilds all section ranges from scratch, so ranges never lag
     * behind inserts, removals or moves.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateSections();
        }
    };
    /**
     * Inclusive ranges of adapter data positions, excluding header layouts and the section header
     * items themselves.
     */
    private List<Section> sections = new ArrayList<>();

    public GridSectionAverageGapItemDecoration(float horizontalSpacingDp, float verticalSpacingDp, float edgeMarginDp, float sectionGapDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.edgeMarginDp = edgeMarginDp;
        this.sectionGapDp = sectionGapDp;
    }

    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos ? true : false;
        }

        public int getCount() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    private Section findSection(int pos) {
        for (Section sec : sections) {
            if (sec.contains(pos)) {
                return sec;
            }
        }
        return null;
    }

    /**
     * pos is the 1-based index within the section. With 7 items and 3 spans, remain is 1, so only
     * pos 7 is in the last row; with 6 items, remain becomes 3 and positions 4 to 6 count.
     */
    private boolean isInLastRow(int pos, int spanCount, int count) {
        int remain = count % spanCount;
        if (remain == 0) remain = spanCount;
        return pos > (count - remain);
    }

    /**
     * Each header closes the open section at position - 1 and starts a new one at position + 1.
     * Example: [H, a, b, H, c] yields sections 1..2 and 4..4; a header at position 0 closes
     * nothing.
     */
    private void updateSections() {
        if (null == adapter) return;
        sections.clear();
        Section tmpSection = new Section();
        int position, itemCount = adapter.getItemCount();
        for (position = 0; position < itemCount; ++position) {
            SectionEntity item = adapter.getItem(position);
            if (null != item && item.isHeader) {
                if (0 != position) {
                    tmpSection.endPos = position - 1;
                    sections.add(tmpSection);
                }
                tmpSection = new Section();
                tmpSection.startPos = position + 1;
                continue;
            }
            tmpSection.endPos = position;
        }
        if (!sections.contains(tmpSection)) {
            sections.add(tmpSection);
        }
    }

    /**
     * Unregisters from the previous adapter first so an old adapter can no longer trigger
     * rebuilds. It then registers and builds sections right away, before any offsets are read.
     */
    private void attachAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (null != this.adapter) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);
        updateSections();
    }

    //计算间距
    private void computeSpacing(RecyclerView parent, int spanCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Below API 17 the metrics are not filled from the display before the conversions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(metrics);
        }
        // The cast truncates each pixel value toward zero.
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, metrics);
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, metrics);
        edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeMarginDp, metrics);
        sectionGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionGapDp, metrics);
        // Uses the span count at the time of this first computation; the values are not recomputed
        // later.
        averageSpacing = (edgeMargin * 2 + horizontalSpacing * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 仅处理 GridLayoutManager
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
            if (this.adapter != adapter) {
                attachAdapter(adapter);
            }

            int spanCount = manager.getSpanCount();
            // Subtracting header layouts makes the position index the data list, which is what
            // getItem and the section ranges use.
            int position = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();//分组后 position 需要重新计算
            SectionEntity sectionEntity = adapter.getItem(position);
            // Section headers, and positions for which getItem returns null, get zero offsets.
            if (null == sectionEntity || sectionEntity.isHeader) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            Section section = findSection(position);
            if (horizontalSpacing < 0 || verticalSpacing < 0) {
                computeSpacing(parent, spanCount);
            }
            outRect.top = verticalSpacing;
            outRect.bottom = 0;//默认bottom为0
            // Converts to a 1-based index inside the section. For example, with a section starting
            // at 4, data position 6 becomes 3.
            position = position + 1 - section.startPos;
            // Column 1 is the first column, 0 is the last, and anything else is a middle column.
            // With a single span every index gives 0, so the cell gets edgeMargin on both sides.
            int column = position % spanCount;
            if (column == 1) {//第一列
                outRect.left = edgeMargin;
                outRect.right = averageSpacing - edgeMargin;
            } else if (column == 0) {//最后一列
                outRect.left = averageSpacing - edgeMargin;
                outRect.right = edgeMargin;
            } else {//中间列
                // Continuing the example of 16 edge, 8 spacing and 3 spans: column 2 gets left 16
                // + (8 - 16) = 8 and right 8. Column 1's right of 0 plus this left of 8 and this
                // right of 8 plus column 3's left of 0 each give the 8 px gap.
                outRect.left = edgeMargin + (column - 1) * (horizontalSpacing - averageSpacing);
                outRect.right = averageSpacing - outRect.left;
            }
            // Cells in the section's first row take sectionGap instead of verticalSpacing as their
            // top.
            if (position - spanCount <= 0) {
                outRect.top = sectionGap;
            }
            if (isInLastRow(position, spanCount, section.getCount())) {
                outRect.bottom = sectionGap;
            }
        } else {
            // Other layout managers or adapters get the default offsets of zero.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
