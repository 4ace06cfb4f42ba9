/*
 * Container policy whose create command is always null, so creating children through this policy
 * is refused.
 */
package lordavio.edit.policies;

import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class VOCLDiagrammEditPolicy extends ContainerEditPolicy {
	

	
	protected org.eclipse.gef.commands.Command getCreateCommand(CreateRequest request) {
		return null;
	}
	
	
}
