// Stand-in for XUI's GridDividerItemDecoration: equal gaps of the given width between the cells
// of a grid with the given span count (no gap on the outer edges).
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mDividerWidth;

    public GridDividerItemDecoration(Context context, int spanCount, int dividerWidth) {
        mSpanCount = spanCount;
        mDividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        outRect.left = column * mDividerWidth / mSpanCount;
        outRect.right = mDividerWidth - (column + 1) * mDividerWidth / mSpanCount;
        outRect.top = position >= mSpanCount ? mDividerWidth : 0;
    }
}
