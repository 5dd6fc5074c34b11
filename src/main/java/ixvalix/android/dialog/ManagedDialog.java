package ixvalix.android.dialog;

import android.app.Activity;

/**
 * Extends raw Comparable, so every implementation must also supply compareTo.
 */
public interface ManagedDialog extends Comparable {
   void doShow();

   void doDismiss();

   int showPriority();

   boolean isShowing();

   Activity getAttachedActivity();
}
