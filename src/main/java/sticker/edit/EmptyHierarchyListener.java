/*
 * Hierarchy listener whose add and remove callbacks both do nothing; its constructor accepts a
 * text fragment but does not keep it.
 */
package sticker.edit;

import android.view.View;
import android.view.ViewGroup;

import com.live.face.sticker.check.pack.TextFragment;

public class EmptyHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override public void onChildViewAdded(View parent, View child) {}
    
    @Override public void onChildViewRemoved(View parent, View child) {}
    
    public EmptyHierarchyListener(TextFragment fragment) {}
}
