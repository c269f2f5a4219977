package com.soldatix.training.page.home

import com.soldatix.client.R

/**
 * Row styles of a recommend channel group: five headers (title and "view all") and five bodies
 * (vertical list, horizontal list, grid). The type is the channel bean's itemType.
 */
enum class LearningRecommendStyle(val type: Int, val layoutResId: Int) {
    RECOMMEND_HEADER_1(1, R.layout.t_item_learning_header),
    RECOMMEND_HEADER_2(2, R.layout.t_item_learning_header),
    RECOMMEND_HEADER_3(3, R.layout.t_item_learning_header),
    RECOMMEND_HEADER_4(4, R.layout.t_item_learning_header),
    RECOMMEND_HEADER_5(5, R.layout.t_item_learning_header),
    RECOMMEND_1(11, R.layout.t_item_learning_channel_vertical),
    RECOMMEND_2(12, R.layout.t_item_learning_channel_horizontal),
    RECOMMEND_3(13, R.layout.t_item_learning_channel_grid),
    RECOMMEND_4(14, R.layout.t_item_learning_channel_vertical),
    RECOMMEND_5(15, R.layout.t_item_learning_channel_horizontal)
}
