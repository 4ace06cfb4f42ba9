package lordavio.command;

import VOCLModel.AssociationRole;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.commands.Command;

/**
 * Base of the bend point commands: the association role, the bend point's index in its list, and
 * the point's offsets from the source end (first) and from the target end (second).
 */
public class BendpointCommand extends Command {

	private AssociationRole associationRole;
	private int index;
	private Dimension firstRelativeDimension;
	private Dimension secondRelativeDimension;

	public AssociationRole getAssociationRole() {
		return associationRole;
	}

	public void setAssociationRole(AssociationRole associationRole) {
		this.associationRole = associationRole;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Dimension getFirstRelativeDimension() {
		return firstRelativeDimension;
	}

	public Dimension getSecondRelativeDimension() {
		return secondRelativeDimension;
	}

	public void setRelativeDimensions(Dimension first, Dimension second) {
		firstRelativeDimension = first;
		secondRelativeDimension = second;
	}
}
