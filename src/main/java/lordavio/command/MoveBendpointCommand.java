/*
 * Replaces the bendpoint at one index of an association role with a new one built from two
 * relative dimensions; undo puts the replaced one back.
 */
package lordavio.command;

import VOCLModel.BendPoint;
import VOCLModel.VOCLModelFactory;

import lordavio.model.VOCLModelManager;

public class MoveBendpointCommand extends BendpointCommand {

    private BendPoint oldBendpoint;

    public void execute() {
        VOCLModelFactory mfc = VOCLModelManager.getFactory();
        BendPoint bp = mfc.createBendPoint();
        // H gets the heights and W the widths, first dimension before second, so each list holds
        // two entries.
        bp.getH().add(new Integer(getFirstRelativeDimension().height));
        bp.getW().add(new Integer(getFirstRelativeDimension().width));
        bp.getH().add(new Integer(getSecondRelativeDimension().height));
        bp.getW().add(new Integer(getSecondRelativeDimension().width));
        // Saved before set overwrites the slot, since undo restores it at the same index.
        setOldBendpoint((BendPoint)getAssociationRole().getBendPoint().get(getIndex()));
        getAssociationRole().getBendPoint().set(getIndex(),bp);
    }

    protected BendPoint getOldBendpoint() {
        return oldBendpoint;
    }

    public void setOldBendpoint(BendPoint bp) {
        oldBendpoint = bp;
    }

    public void undo() {
        getAssociationRole().getBendPoint().set(getIndex(),oldBendpoint);
    }

}
