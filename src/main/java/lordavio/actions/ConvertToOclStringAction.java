package lordavio.actions;

import VOCLModel.VOCLDiagram;

import VoclToOclConverter.InvalidModelException;
import VoclToOclConverter.ModelConverter;
import VoclToOclConverter.ModelConverterException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * This class converts the current visual OCL constraint into a textual OCL string.
 */
public class ConvertToOclStringAction extends Action {
	
	/**
	 * The root element of the constraint which should be converted.
	 */
	private VOCLDiagram modelRoot = null;
	
	/**
	 * Sets the current model.
	 * @param modelRoot root element of current model
	 */
	public void setModelRoot (VOCLDiagram modelRoot) {
		this.modelRoot = modelRoot;
	}
	
	/**
	 * Opens a dialog to display the textual OCL representation of the current visual OCL constraint.
	 * This method opens an error dialog if the visual OCL constraint is inconsistent.
	 */
	public void run() {
		// Nothing happens until setModelRoot has supplied a diagram.
		if (modelRoot == null) return;
		
		String[] oclStrings = null;
		try {
			ModelConverter converter = new ModelConverter(modelRoot);
			oclStrings = converter.convertToOclStrings();
		} catch (InvalidModelException ex) {
			IStatus status = ex.getStatus();
			// The converter status's plugin id, code and child statuses are reused, so the error
			// dialog lists each conversion message under "Details".
			MultiStatus dlgStatus = new MultiStatus(status.getPlugin(), status.getCode(), status.getChildren(),
					"See \"Details\" for a list of error messages occured during conversion.", null);
			
			ErrorDialog.openError(null, 
					"VOCL to OCL String Converter: Error",  
					"There is an error in the VOCLModel.", 
					dlgStatus);
			return;
		} catch (ModelConverterException ex) {
			ex.getStatus();
			MessageDialog.openError(null, 
					"VOCL to OCL String Converter",  
					ex.toString());
			return;
		}
	
		// This point is reached only when conversion did not throw, because both catch blocks
		// return.
		if (oclStrings.length != 0) {
			String oclString = "";
			for (int i = 0; i < oclStrings.length; i++) {
				// Strings are joined with a blank line between them, so three constraints a, b and
				// c give "a\n\nb\n\nc".
				if (i > 0) oclString += "\n\n";
				oclString += oclStrings[i];
			}

			if (oclStrings.length == 1) {
				System.out.println("OCL String:\n\n" +  oclString);
			} else {
				System.out.println("OCL Strings:\n\n" +  oclString);
			}
			
			MessageDialog.openInformation(null, 
					"OCL String: ",  
					oclString);
		} else {
			System.out.println("VOCL to OCL String Converter: The expression is empty.");
			MessageDialog.openInformation(null, 
					"VOCL to OCL String Converter",
					"The expression is empty."); 
		}
	}
}
