package com.vallelia.veryfitpro.module.weight;

/**
 * Weight screen opened while no scale is stored; the same screen as BalanceDataActivity.
 */
public class WeightControlActivity extends BalanceDataActivity {
}
