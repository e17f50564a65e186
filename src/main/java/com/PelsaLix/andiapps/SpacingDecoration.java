package com.PelsaLix.andiapps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a space of the given size in dp between the cells of a RecyclerView: half of it on each
 * side of every cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int halfSpace;

    public SpacingDecoration(Context context, float dp) {
        halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
