/*
 * Inserts a new bend point into an association role at the index from BendpointCommand, storing
 * its two relative dimensions as heights and widths.
 */
package lordavio.command;

import VOCLModel.BendPoint;
import VOCLModel.VOCLModelFactory;

import lordavio.model.VOCLModelManager;

public class CreateBendpointCommand extends BendpointCommand {

	BendPoint wbp;
	public void execute() {
		VOCLModelFactory mfc = VOCLModelManager.getFactory();
		 wbp = mfc.createBendPoint();
		// Each list gets two entries, index 0 from the first relative dimension and index 1 from
		// the second, so H and W stay paired by position.
		wbp.getH().add(new Integer(getFirstRelativeDimension().height));
		wbp.getW().add(new Integer(getFirstRelativeDimension().width));
		
		wbp.getH().add(new Integer(getSecondRelativeDimension().height));
		wbp.getW().add(new Integer(getSecondRelativeDimension().width));
		
		getAssociationRole().getBendPoint().add(getIndex(),wbp);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		getAssociationRole().getBendPoint().remove(wbp);
	}

}
