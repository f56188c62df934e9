/*
 * Builds the paywall binding from a view tree already inflated. mapBindings fills a 29-slot array
 * using the id map in the static block. The private constructor reorders those slots into the
 * parent's alphabetical parameter list. The root has its own id, so it arrives as rootLayout and
 * needs no separate field. As nothing is bound, the dirty flag only tracks whether the one
 * scheduled rebind has run.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public class ActivityPremiumPaywallBindingImpl extends ActivityPremiumPaywallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout; the views with ids take slots 1 to 28 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubtitle, 3);
        sViewsWithIds.put(R.id.rowFreeTrial, 4);
        sViewsWithIds.put(R.id.tvFreeTrialTitle, 5);
        sViewsWithIds.put(R.id.layoutActivePlan, 6);
        sViewsWithIds.put(R.id.tvActivePlanName, 7);
        sViewsWithIds.put(R.id.planRow, 8);
        sViewsWithIds.put(R.id.cardMonthly, 9);
        sViewsWithIds.put(R.id.tvMonthlyLabel, 10);
        sViewsWithIds.put(R.id.tvMonthlyPrice, 11);
        sViewsWithIds.put(R.id.tvMonthlyPer, 12);
        sViewsWithIds.put(R.id.tvMonthlyTrial, 13);
        sViewsWithIds.put(R.id.cardAnnual, 14);
        sViewsWithIds.put(R.id.tvBestValue, 15);
        sViewsWithIds.put(R.id.tvAnnualLabel, 16);
        sViewsWithIds.put(R.id.tvAnnualPrice, 17);
        sViewsWithIds.put(R.id.tvAnnualPer, 18);
        sViewsWithIds.put(R.id.tvAnnualMonthlyEq, 19);
        sViewsWithIds.put(R.id.tvAnnualTrial, 20);
        sViewsWithIds.put(R.id.tvTrialClarity, 21);
        sViewsWithIds.put(R.id.btnStartTrial, 22);
        sViewsWithIds.put(R.id.pbBillingLoading, 23);
        sViewsWithIds.put(R.id.tvRestore, 24);
        sViewsWithIds.put(R.id.tvTerms, 25);
        sViewsWithIds.put(R.id.layoutSuccess, 26);
        sViewsWithIds.put(R.id.tvSuccessEmoji, 27);
        sViewsWithIds.put(R.id.tvSuccessSubtitle, 28);
    }

    public ActivityPremiumPaywallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root slot plus the 28 ids above; the map and this count must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumPaywallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Handed over in the parent's parameter order (field names sorted), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            );
        // The root is reached through rootLayout because slot 0 was passed to the parent rather
        // than kept here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag from its all-ones start value to 1 and schedules the first
        // executeBindings.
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
            // Any nonzero value, including the initial all-ones one, counts as pending.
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
        // No observable fields are tracked, so a field change never marks anything dirty.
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
