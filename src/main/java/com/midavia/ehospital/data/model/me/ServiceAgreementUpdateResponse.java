/*
 * Pairs a privacy-policy record with a service-agreement record behind direct getters and setters,
 * and unlike the other models here it does not implement Serializable.
 */
package com.midavia.ehospital.data.model.me;

public class ServiceAgreementUpdateResponse {
    private PrivacyPolicyInfo uPrivacyPolicy;
    private ServiceAgreementInfo uServiceAgreement;

    public PrivacyPolicyInfo getuPrivacyPolicy() {
        return uPrivacyPolicy;
    }

    public ServiceAgreementInfo getuServiceAgreement() {
        return uServiceAgreement;
    }

    public void setuPrivacyPolicy(PrivacyPolicyInfo uPrivacyPolicy) {
        this.uPrivacyPolicy = uPrivacyPolicy;
    }

    public void setuServiceAgreement(ServiceAgreementInfo uServiceAgreement) {
        this.uServiceAgreement = uServiceAgreement;
    }
}
