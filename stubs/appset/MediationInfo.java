// Stand-in for an ad SDK's mediation info.
package appset;

public class MediationInfo {
}
