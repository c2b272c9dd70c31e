/*
 * Concrete video binding with no variables and no observed fields. It maps eleven child views by
 * id into the bindings array and passes them to the superclass in index order. The root
 * ConstraintLayout stays in a private field. Its rebind cycle only clears a single dirty bit,
 * which invalidateAll sets from the constructor.
 */
package com.welderia.smartcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welderia.smartcenter.R;

public class LayoutFragmentVideoBindingImpl extends LayoutFragmentVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to its slot in the bindings array, from 1 to 11; slot 0 is kept for
        // the root.
        sViewsWithIds.put(R.id.gallery, 1);
        sViewsWithIds.put(R.id.image_back, 2);
        sViewsWithIds.put(R.id.image_name, 3);
        sViewsWithIds.put(R.id.imageVideoPauseButton, 4);
        sViewsWithIds.put(R.id.imageVideoPlayButton, 5);
        sViewsWithIds.put(R.id.load_video_to_phone, 6);
        sViewsWithIds.put(R.id.load_video_to_tv, 7);
        sViewsWithIds.put(R.id.preview, 8);
        sViewsWithIds.put(R.id.video_item_duration_end, 9);
        sViewsWithIds.put(R.id.video_item_progress, 10);
        sViewsWithIds.put(R.id.video_volume_seek_bar, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutFragmentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutFragmentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the profile binding, the slots here line up one to one with the superclass
        // parameters, for example slot 10 is videoItemProgress and slot 11 is videoVolumeSeekBar.
        // The leading 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Gallery) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping no longer needs it.
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind selectively.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the bits is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
