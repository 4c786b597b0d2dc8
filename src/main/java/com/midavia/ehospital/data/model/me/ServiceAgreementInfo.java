package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * The latest service agreement.
 */
public class ServiceAgreementInfo implements Serializable {
}
