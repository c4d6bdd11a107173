/*
 * Unchecked exception that carries either a message or a wrapped cause, so callers need not
 * declare it.
 */
package co.obdeno.core.lang;

/**
 * <p>Description: 服务异常</p>
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = -3545285346474384652L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
