/*
 * Container policy that returns no command for create requests, so nothing can be created inside
 * the host through it. Add requests and all other requests go to the base-class handling
 * unchanged.
 */
package lordavio.edit.policies;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;

public class NavExpEditPolicy extends ContainerEditPolicy
{
	protected Command getCreateCommand(CreateRequest request)
	{
        return null;
	}

	protected Command getAddCommand(GroupRequest request)
	{        
        return super.getAddCommand(request);
	}

	public Command getCommand(Request request)
	{
        return super.getCommand(request);
	}
}
