// Stand-in for the ironSource ad SDK's error type (ad services are not rebuilt).
package com.ironsource.mediationsdk.logger;

/**
 * Holds no error code or message here, unlike ironSource's IronSourceError, which carries both.
 */
public class IronSourceError {
}
