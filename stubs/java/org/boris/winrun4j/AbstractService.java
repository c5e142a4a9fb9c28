// Stand-in for winrun4j's AbstractService, which no registry serves: the shutdown flag and the
// serviceMain that a service overrides.
package org.boris.winrun4j;

public abstract class AbstractService {

	protected volatile boolean shutdown;

	public abstract int serviceMain(String[] args) throws ServiceException;
}
