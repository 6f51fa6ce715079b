/*
 * Groups consent keys by purpose: STORAGE holds two keys and DMA holds one.
 */
package app.measurement2;

/*
 * 按用途分组的同意项。
 */

public enum ConsentType {
	STORAGE(ConsentKey.AD_STORAGE, ConsentKey.ANALYTICS_STORAGE),
	DMA(ConsentKey.AD_USER_DATA);

    public final ConsentKey[] consentTypes;

    ConsentType(ConsentKey... consentTypes) {
		this.consentTypes = consentTypes;
	}
}
