/*
 * Six integer constants read from app resources when the interface is first initialized.
 * AppContext must already have a context at that point.
 */
package stats;

import app.AppContext;

import ixvalix.android.R;

public interface IntResources {
    /**
     * Interface fields are implicitly static and final, so each resource lookup runs only once per
     * class load.
     */
    int startSequence = AppContext.getContext().getResources().getInteger(R.integer.g);
    int secondarySequence = AppContext.getContext().getResources().getInteger(R.integer.b);
    int extraSequence = AppContext.getContext().getResources().getInteger(R.integer.c);
    int sequence105 = AppContext.getContext().getResources().getInteger(R.integer.e);
    int sequence29 = AppContext.getContext().getResources().getInteger(R.integer.f);
    int sequence104 = AppContext.getContext().getResources().getInteger(R.integer.d);
}
