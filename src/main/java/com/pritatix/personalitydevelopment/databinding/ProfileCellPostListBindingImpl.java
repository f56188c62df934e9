/*
 * Binds one post cell in the profile list. mapBindings fills 13 slots: the root card, which has
 * its own id, plus twelve views. The private constructor reorders the slots into the parent's
 * alphabetical parameters. The root card lands in the cardViewPost field, so no separate root
 * field is kept. Nothing is bound, so the dirty flag only shows whether the single scheduled
 * rebind has run.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public class ProfileCellPostListBindingImpl extends ProfileCellPostListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root CardView; the views with ids take slots 1 to 12 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgProfilePic, 1);
        sViewsWithIds.put(R.id.postName, 2);
        sViewsWithIds.put(R.id.postDate, 3);
        sViewsWithIds.put(R.id.imgOption, 4);
        sViewsWithIds.put(R.id.postDetails, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.linearLike, 7);
        sViewsWithIds.put(R.id.likeIcon, 8);
        sViewsWithIds.put(R.id.txtLikes, 9);
        sViewsWithIds.put(R.id.linearComment, 10);
        sViewsWithIds.put(R.id.commentImageV, 11);
        sViewsWithIds.put(R.id.txtComments, 12);
    }

    public ProfileCellPostListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve ids above; the map and this count change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileCellPostListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Handed over in the parent's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (customview.CircleImageView) bindings[1]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.github.curioustechizen.ago.RelativeTimeTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // The root tag is cleared through cardViewPost, the field that slot 0 went to.
        this.cardViewPost.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
