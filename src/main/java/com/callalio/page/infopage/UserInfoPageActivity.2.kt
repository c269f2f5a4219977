package com.callalio.page.infopage
