// Stand-in for winrun4j's ServiceException, which no registry serves: only what service.java uses.
package org.boris.winrun4j;

public class ServiceException extends Exception {
}
