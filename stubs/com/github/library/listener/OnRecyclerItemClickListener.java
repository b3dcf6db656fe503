// Stand-in for the item click listener of the com.github.library RecyclerView adapter library,
// which no registry here serves.
package com.github.library.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
