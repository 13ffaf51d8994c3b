/*
 * Lives in RecyclerView's package so code elsewhere can read the package-private
 * mOwnerRecyclerView through a protected getter.
 */
package android.support.v7.widget;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * ViewHolder桥接，对外暴露包级可访问的mOwnerRecyclerView
 */
public class ViewHolderBridge extends RecyclerView.ViewHolder {


    public ViewHolderBridge(@NonNull View itemView) {
        super(itemView);
    }

    protected RecyclerView getOwnerRecyclerView() {
        return mOwnerRecyclerView;
    }
}
