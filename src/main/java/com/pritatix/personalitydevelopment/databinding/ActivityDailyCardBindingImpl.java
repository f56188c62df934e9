/*
 * Binds the daily-card layout, which has no variables: the root and 22 id views are mapped into a
 * 23-slot array, cast to the parent's field types and handed over, and the binding is marked
 * dirty. hasPendingBindings stays true until the scheduled rebind runs, and that rebind binds
 * nothing, only resetting the flag.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public class ActivityDailyCardBindingImpl extends ActivityDailyCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound.
        sIncludes = null;
        // Slot 0 is the root LinearLayout; the views with ids take slots 1 to 22 in layout order.
        sViewsWithIds = new SparseIntArray();
        // Each slot must be unique and below the 23 given to mapBindings, or the view lands in the
        // wrong place or past the array end.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvToolbarTitle, 2);
        sViewsWithIds.put(R.id.tvToolbarSubtitle, 3);
        sViewsWithIds.put(R.id.ivProgress, 4);
        sViewsWithIds.put(R.id.tvStreakBadge, 5);
        sViewsWithIds.put(R.id.tvFreezeBadge, 6);
        sViewsWithIds.put(R.id.tvUseFreeze, 7);
        sViewsWithIds.put(R.id.tvFreezeBanner, 8);
        sViewsWithIds.put(R.id.flCenter, 9);
        sViewsWithIds.put(R.id.scrollContent, 10);
        sViewsWithIds.put(R.id.tvCardHeader, 11);
        sViewsWithIds.put(R.id.tvReadTime, 12);
        sViewsWithIds.put(R.id.tvDifficulty, 13);
        sViewsWithIds.put(R.id.tvInsight, 14);
        sViewsWithIds.put(R.id.layoutWhyHeader, 15);
        sViewsWithIds.put(R.id.tvWhyChevron, 16);
        sViewsWithIds.put(R.id.tvWhyItWorks, 17);
        sViewsWithIds.put(R.id.tvAction, 18);
        sViewsWithIds.put(R.id.tvSocialProof, 19);
        sViewsWithIds.put(R.id.flScratchOverlay, 20);
        sViewsWithIds.put(R.id.layoutScratchCard, 21);
        sViewsWithIds.put(R.id.btnDidIt, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDailyCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root in slot 0 and the 22 slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Example of the ordering: btnDidIt holds slot 22 yet is the first view argument, and
     * tvWhyItWorks in slot 17 is the last. The toolbar in slot 1 is cast to RelativeLayout; each
     * cast must match the layout's view type, or construction throws ClassCastException.
     */
    private ActivityDailyCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Handed over in the parent's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // The root LinearLayout carries no id and is kept only here; clearing its tag and calling
        // setRootTag attach this binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit; with no variables there are no other bits to mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the scheduled rebind clears the flag.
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
        // Returning false means no observed-field change ever triggers a rebind.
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
