package VoclToOclConverter;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Thrown when the converter cannot convert a diagram at all: there is no diagram, or an
 * expression is of a kind the converter does not know.
 */
public class ModelConverterException extends CoreException {

	public ModelConverterException(IStatus status) {
		super(status);
	}

	public ModelConverterException(String message) {
		this(new Status(IStatus.ERROR, ModelConverter.PLUGIN_ID, 0, message, null));
	}
}
