/*
 * Declares the two getters a dialog offers: a NavExp and the attributes.
 */
package lordavio.dialogs;

import VOCLModel.NavExp;

import java.util.Vector;

public interface AttributeDialogInterface {
    public NavExp getNavExp();
    public Vector getAttributes();
}
