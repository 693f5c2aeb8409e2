/*
 * Callback that receives the outcome and measured delay of echo-canceller calibration.
 */
package com.obvino.lib;

import org.linphone.core.LinphoneCore;

interface EcCalibrationListener {
    void onEcCalibrationStatus(final LinphoneCore.EcCalibratorStatus status, final int delay_ms);
}
