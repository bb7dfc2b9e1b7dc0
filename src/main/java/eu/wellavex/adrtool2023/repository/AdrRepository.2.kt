package eu.wellavex.adrtool2023.repository

const val CONFIG_KEY_NEWS_SYNC_TIMESTAMP = "newsSyncTimestamp"
