// Stand-in for the ad SDK's consent manager type (ad services are not rebuilt); only named as a
// parameter type.
package app.consent;

public class ConsentManager {
}
