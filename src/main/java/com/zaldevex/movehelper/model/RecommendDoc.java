/*
 * Serializable holder of three public lists of display text, one each for rakeback, reward and
 * default cases; callers read and assign the fields directly.
 */
package com.zaldevex.movehelper.model;

import java.io.Serializable;
import java.util.List;

public class RecommendDoc implements Serializable {
    public List<String> rakebackDocs; // 返现的文案
    public List<String> rewardDocs; // 奖惩的文案
    public List<String> defaultDocs; // 默认的文案

    @Override
    public String toString() {
        return "RecommendDoc{" +
                "rakebackDocs=" + rakebackDocs +
                ", rewardDocs=" + rewardDocs +
                ", defaultDocs=" + defaultDocs +
                '}';
    }
}
