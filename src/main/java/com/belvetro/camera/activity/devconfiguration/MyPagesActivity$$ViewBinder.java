/*
 * Binds the recyclerView and swipeRefresh views of a MyPagesActivity. bind finds each as a
 * required view and casts it into its field; unbind sets both fields to null. No click listeners
 * are attached here.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belvetro.camera.R;

public class MyPagesActivity$$ViewBinder<T extends MyPagesActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.<RecyclerView>castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.swipeRefresh = finder.<SwipeRefreshLayout>castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
