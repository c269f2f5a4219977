package com.soldatix.training.page.home

/** Modules of the training learning page, in the order TrainingLearningFragment lists them. */
enum class LearningItemStyle(val type: Int) {
    BANNER(1),
    SHORTCUT(2),
    LIVE(3),
    RECOMMEND(4),
    STUDIO(5),
    RECOMMEND_CHANNEL_GROUP(6),
    FOOTER(7)
}
