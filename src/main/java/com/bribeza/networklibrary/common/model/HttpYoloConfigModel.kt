package com.bribeza.networklibrary.common.model

/**
 * assets/http_yolo_config.json: the business and the common (public) server.
 */
class HttpYoloConfigModel(
    val httpBusiness: HttpConfigModel = HttpConfigModel(),
    val httpCommon: HttpConfigModel = HttpConfigModel()
)
