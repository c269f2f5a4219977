package com.callalio.entity

import app.model2.IntegerListSnapshot

/** A user's school votes as the local database keeps them (UserPostVoteEntityDao): key = user id, values = school ids. */
typealias UserPostVoteEntity = IntegerListSnapshot
