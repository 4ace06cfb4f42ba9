package VoclToOclConverter;

import org.eclipse.core.runtime.MultiStatus;

/**
 * Thrown when the VOCL model is inconsistent. The status has one child status per problem found.
 */
public class InvalidModelException extends ModelConverterException {

	public InvalidModelException(MultiStatus status) {
		super(status);
	}
}
