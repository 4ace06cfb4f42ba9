/*
 * Turns off selection feedback: showing and hiding the selection draw nothing, while selection
 * listening stays as in the base class.
 */
package lordavio.edit.policies;

import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public class NavExpSelectionEditPolicy extends SelectionEditPolicy
{
	protected void hideSelection()
	{
    }

	protected void showSelection()
	{
    }

	protected void addSelectionListener()
	{
		super.addSelectionListener();
	}
}
