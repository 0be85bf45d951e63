package model

/** What the splash screen got from the change log: [news] to show, or null to go straight on. */
class ChangeLogState(val news: DialogMessage?)
