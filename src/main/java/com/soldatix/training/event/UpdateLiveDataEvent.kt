package com.soldatix.training.event

/** EventBus event: the live course records changed and the live list reloads from page 1. */
class UpdateLiveDataEvent
