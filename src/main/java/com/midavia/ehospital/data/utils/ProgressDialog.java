/*
 * Adds nothing to BaseProgressDialog; it exposes that progress dialog within this package.
 */
package com.midavia.ehospital.data.utils;

import com.midavia.ehospital.common.view.BaseProgressDialog;

public class ProgressDialog extends BaseProgressDialog {
}
