/*
 * Drag tracker for an association end-role label that always reports the owning association
 * connection part as its target edit part.
 */
package lordavio.edit;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.DragEditPartsTracker;

import lordavio.edit.parts.AssociationRoleEditPart;

public class AssociationEndRoleTracker extends DragEditPartsTracker {
	
	AssociationRoleEditPart connection;
	
	public AssociationEndRoleTracker(EditPart sourceEditPart, AssociationRoleEditPart connection) {
		super(sourceEditPart);
		this.connection = connection;
	}
	
	protected EditPart getTargetEditPart() {
		return connection;
	}
}
