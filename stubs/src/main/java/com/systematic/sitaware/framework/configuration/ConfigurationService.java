/*
 * Stand-in for the host framework's ConfigurationService, which no registry serves. The add-on
 * requires it but calls none of its members.
 */
package com.systematic.sitaware.framework.configuration;

public interface ConfigurationService {
}
