package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * The latest privacy policy.
 */
public class PrivacyPolicyInfo implements Serializable {
}
