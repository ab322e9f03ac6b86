/*
 * RecyclerView holder base for rows that animate on add and remove: the pre-animation hooks do
 * nothing by default, while subclasses must supply the add and remove animations, each of which
 * receives an ApplicationModule.
 */
package au.com.valrevan.util;

import animation.ApplicationModule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    public AnimateViewHolder(View itemView) {
        super(itemView);
    }


    public void preAnimateAddImpl() {
    }


    public void preAnimateRemoveImpl() {
    }


    public abstract void animateAddImpl(ApplicationModule animateAddImpl);


    public abstract void animateRemoveImpl(ApplicationModule animateRemoveImpl);
}
