package app.home

/** Event-bus key, observed by the home screen: storage access was granted, so the document lists reload. */
class StoragePermissionGrantedEvent
