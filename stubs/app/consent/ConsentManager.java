// Stand-in for the ad SDK's consent manager type (not served); only named as a parameter type.
package app.consent;

public class ConsentManager {
}
